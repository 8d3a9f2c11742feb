package com.talnenix.kxtxmember.ui.openplatform.model;

/**
 * One request: the body to send, the class to parse the reply into, and the URL suffix.
 */
public interface IModel<T> {

    /**get the input Bean*/
     T getResqBean();

    /**receive type bean*/
    Class<?> receBean();

    /**http request'url suffix*/
    String getResqURL();

}
