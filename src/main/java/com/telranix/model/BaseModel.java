/*
 * Serializable root for text-backed models such as BaseText.
 */
package com.telranix.model;

import java.io.Serializable;

public abstract class BaseModel implements Serializable {

}
