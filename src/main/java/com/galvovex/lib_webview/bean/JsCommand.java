package com.galvovex.lib_webview.bean;

/**
 * A call from a web page through the JS bridge: the command name and its parameter, given either
 * as plain text (withSimpleParam) or as JSON text.
 */
public class JsCommand {
    private final String command;
    private final boolean withSimpleParam;
    private final String param;

    public JsCommand(String command, boolean withSimpleParam, String param) {
        this.command = command;
        this.withSimpleParam = withSimpleParam;
        this.param = param;
    }

    public String getCommand() {
        return command;
    }

    public boolean isWithSimpleParam() {
        return withSimpleParam;
    }

    public String getParam() {
        return param;
    }
}
