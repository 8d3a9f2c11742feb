/*
 * Declares an empty model class with no fields or methods.
 */
package com.talnenix.order.appModel;

public class LogisticsInfoModel {
}
