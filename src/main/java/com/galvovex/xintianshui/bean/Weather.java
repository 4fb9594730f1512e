/*
 * Holds the current weather as four strings; weather and temperature have setters so they can be
 * changed after parsing, while cityName and icon only have getters.
 */
package com.galvovex.xintianshui.bean;

/**
 * The current weather of the user's city.
 */
public class Weather {
    private String weather;
    private String temperature;
    private String cityName;
    private String icon;

    public String getWeather() {
        return weather;
    }

    public void setWeather(String weather) {
        this.weather = weather;
    }

    public String getTemperature() {
        return temperature;
    }

    public void setTemperature(String temperature) {
        this.temperature = temperature;
    }

    public String getCityName() {
        return cityName;
    }

    public String getIcon() {
        return icon;
    }
}
