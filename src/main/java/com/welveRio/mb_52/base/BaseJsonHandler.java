/*
 * Declares one abstract method that turns a JSONObject into whatever object a subclass returns.
 */
package com.welveRio.mb_52.base;

import org.json.JSONObject;

//与服务器数据交互基类

public abstract class BaseJsonHandler {

	abstract public Object ParseJsonObject(JSONObject jobject);

}
