// Stand-in for the Umeng social SDK's SocializeException: the error type of UMAuthListener.onError.
package com.umeng.socialize.exception;

public class SocializeException extends Exception {
}
