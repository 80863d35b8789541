/*
 * Pairs a typed payload with a url string, built by the constructor or by the create factory;
 * neither field has a getter.
 */
package com.quavator.rm.Bean;

public class H5ParamsBean<T> {

  /**
 * 静态创建工厂
 */
public static <K> H5ParamsBean<K> create(K data, String url) {
  return new H5ParamsBean<K>(data, url);
}

/**
 * 构造
 */
public H5ParamsBean(T data, String url) {
  this.data = data;
  this.url = url;
}

/**
 * 请求数据
 */
protected T data;

/**
 * 请求地址
 */
private String url = "";


}
