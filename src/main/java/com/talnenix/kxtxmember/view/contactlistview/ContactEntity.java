/*
 * Abstract base for contact entries; subclasses inherit the public name field.
 */
package com.talnenix.kxtxmember.view.contactlistview;

/**
 * 联系人实体类
 *
 */
public abstract class ContactEntity {
    public String name;
}
