/*
 * Adds a text field, set through setCacheKey, to the serializable model base.
 */
package com.telranix.model;

public abstract class BaseText extends BaseModel {

    protected String text;

    public void setCacheKey(String value) {
        text = value;
    }

}
