/*
 * A text value with a visibility flag that starts true; hasValue is false for null or empty text.
 */
package com.telranix.model;

import java.io.Serializable;

public class OptionalText implements Serializable {

    public String value;
    public boolean visible;

    public OptionalText(){
        visible = true;
    }

    public boolean hasValue(){
        return (value != null && !"".equals(value));
    }

}
