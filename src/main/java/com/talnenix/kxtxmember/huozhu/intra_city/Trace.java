/*
 * Declares an empty public class with no fields or methods.
 */
package com.talnenix.kxtxmember.huozhu.intra_city;

public class Trace {

}
