/*
 * Holds one battery test reading as plain fields: voltages, internal resistance, CCA, conductance,
 * charge temperature, instrument identity, and the percentage and result values derived from the
 * test. It is Serializable, so a whole reading can be passed between Android components or nested
 * inside other serializable beans. toString prints every field on one line for logging.
 */
package com.bribedor.fastpower.models.bean;

import java.io.Serializable;

/**
 * 测试蓄电池数据
 */
public class BatteryBean implements Serializable {
    private static final String XN_KEY = "YOUR_XN_KEY";
    private double voltageValue;//电压值  单位是伏特
    private double internalResistance;//内阻
    /**
     * Kept as an int, unlike ccaresult, which is a double.
     */
    private int surveyCCA;//CCA值
    /**
     * Stored as a String, not a number like the other readings. The getter returns it unparsed,
     * and it stays null until set.
     */
    private String chargeTemperature;//充电温度
    private double startVoltage;//起动电压

    private double powerVoltage;//充电时的电压
    /**
     * Instrument model and number are Strings, so leading zeros in an instrument number are kept.
     */
    private String instrumentVersion;//仪器型号
    private String instrumentNumber;//仪器编号
    /**
     * Like batteryLife and startAbility, this is a double with no range check, so the setters
     * accept any value, including ones outside 0 to 100.
     */
    private double voltagePercent;//电量百分比

    private double batteryLife;//蓄电池寿命百分比
    private double startAbility;//起动能力百分比
    private double conductance;//电导值
    /**
     * Initialised to 0 explicitly, which matches the int default, so a bean never given a charge
     * result reports 0.
     */
    private int powerResult = 0;//电池充电结果
    private String totalResult;//电池总评价
    /**
     * Kept apart from surveyCCA, so the measured figure and the figure sent to the server can be
     * set separately.
     */
    private double ccaresult;//上报服务器CCA值

    /**
     * The getters and setters below are plain field access, with no validation or conversion.
     */
    public double getVoltageValue() {
        return voltageValue;
    }

    public void setVoltageValue(double voltageValue) {
        this.voltageValue = voltageValue;
    }

    public double getInternalResistance() {
        return internalResistance;
    }

    public void setInternalResistance(double internalResistance) {
        this.internalResistance = internalResistance;
    }

    public int getSurveyCCA() {
        return surveyCCA;
    }

    public void setSurveyCCA(int surveyCCA) {
        this.surveyCCA = surveyCCA;
    }

    public String getChargeTemperature() {
        return chargeTemperature;
    }

    public void setChargeTemperature(String chargeTemperature) {
        this.chargeTemperature = chargeTemperature;
    }

    public double getStartVoltage() {
        return startVoltage;
    }

    public void setStartVoltage(double startVoltage) {
        this.startVoltage = startVoltage;
    }

    public double getPowerVoltage() {
        return powerVoltage;
    }

    public void setPowerVoltage(double powerVoltage) {
        this.powerVoltage = powerVoltage;
    }

    public String getInstrumentVersion() {
        return instrumentVersion;
    }

    public void setInstrumentVersion(String instrumentVersion) {
        this.instrumentVersion = instrumentVersion;
    }

    public String getInstrumentNumber() {
        return instrumentNumber;
    }

    public void setInstrumentNumber(String instrumentNumber) {
        this.instrumentNumber = instrumentNumber;
    }

    public double getVoltagePercent() {
        return voltagePercent;
    }

    public void setVoltagePercent(double voltagePercent) {
        this.voltagePercent = voltagePercent;
    }

    public double getBatteryLife() {
        return batteryLife;
    }

    public void setBatteryLife(double batteryLife) {
        this.batteryLife = batteryLife;
    }

    public double getStartAbility() {
        return startAbility;
    }

    public void setStartAbility(double startAbility) {
        this.startAbility = startAbility;
    }

    public int getPowerResult() {
        return powerResult;
    }

    public void setPowerResult(int powerResult) {
        this.powerResult = powerResult;
    }

    public double getConductance() {
        return conductance;
    }

    public void setConductance(double conductance) {
        this.conductance = conductance;
    }

    public String getTotalResult() {
        return totalResult;
    }

    public void setTotalResult(String totalResult) {
        this.totalResult = totalResult;
    }

    public double getCcaresult() {
        return ccaresult;
    }

    public void setCcaresult(double ccaresult) {
        this.ccaresult = ccaresult;
    }

    /**
     * Strings are wrapped in single quotes and numbers are printed bare. A null string therefore
     * shows as 'null', while an unset number shows as 0 or 0.0.
     */
    @Override
    public String toString() {
        return "BatteryBean{" +
                "voltageValue=" + voltageValue +
                ", internalResistance=" + internalResistance +
                ", surveyCCA=" + surveyCCA +
                ", chargeTemperature='" + chargeTemperature + '\'' +
                ", startVoltage=" + startVoltage +
                ", powerVoltage=" + powerVoltage +
                ", instrumentVersion='" + instrumentVersion + '\'' +
                ", instrumentNumber='" + instrumentNumber + '\'' +
                ", voltagePercent=" + voltagePercent +
                ", batteryLife=" + batteryLife +
                ", startAbility=" + startAbility +
                ", conductance=" + conductance +
                ", powerResult=" + powerResult +
                ", totalResult='" + totalResult + '\'' +
                ", ccaresult=" + ccaresult +
                '}';
    }

    public static void getDecodeBatteryData(String bus, int length, int prod, double currChargeValue) {
    }
}
