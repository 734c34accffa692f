package com.pingan.config.callback;

/**
 * Gives the value of a "${name}" placeholder in a config's content; null leaves it as it is.
 */
public interface VariableResolver {
    String resolveVariable(String variable);
}
