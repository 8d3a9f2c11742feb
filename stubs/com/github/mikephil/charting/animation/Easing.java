// Stand-in for MPAndroidChart's Easing: names of animation curves (the stand-in chart does not animate).
package com.github.mikephil.charting.animation;

public class Easing {
    public enum EasingOption {
        Linear, EaseInQuad, EaseOutQuad, EaseInOutQuad
    }
}
