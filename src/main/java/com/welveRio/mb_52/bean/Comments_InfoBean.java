/*
 * Declares no fields or methods, so instances carry no data.
 */
package com.welveRio.mb_52.bean;

public class Comments_InfoBean {
}
