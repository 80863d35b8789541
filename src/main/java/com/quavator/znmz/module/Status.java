/*
 * Marks whether a Resource holds a finished result, a failure or an in-progress load.
 */
package com.quavator.znmz.module;

public enum Status {

    SUCCESS,

    ERROR,

    LOADING

}
