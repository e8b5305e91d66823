package org.garrivo.sdk;

/**
 * The kind of request an HttpCallback answers. No request names one yet.
 */
public enum NetActionCode {
}
