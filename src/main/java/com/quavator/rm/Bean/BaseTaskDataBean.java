/*
 * Empty class with no fields or methods, so an instance carries no data.
 */
package com.quavator.rm.Bean;

public class BaseTaskDataBean {
}
