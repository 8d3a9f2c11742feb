/*
 * Groups one current status entry with a list of button entries.
 */
package com.talnenix.order.appModel;

import java.io.Serializable;
import java.util.List;

public class ButtonStatus implements Serializable{
        public Buttons status;
        public List<Buttons>button;
}
