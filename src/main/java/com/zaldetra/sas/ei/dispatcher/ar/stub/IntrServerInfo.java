package com.zaldetra.sas.ei.dispatcher.ar.stub;

/**
 * CMDB server related information
 */
public class IntrServerInfo {

    /**
     * Plain holder whose setters store values as given, without checks. Fields start as null
     * (false for the flag), so readers must expect nulls.
     */
    private String cmdbUserName = null;

    private String cmdbHostName = null;

    private String cmdbPassword = null;

    /**
     * Passed unchanged, together with uddiPassword, to UserFactory for the registry login.
     */
    private String uddiUserName = null;

    /**
     * Used both in the UDDI base URL and in the configureServerConnection error text when no
     * endpoint is found.
     */
    private String uddiHostName = null;

    private String uddiPassword = null;

    private String uddiPort = null;

    private String cmdbPort = null;

    /**
     * This field and the business, application and version names are trimmed in doLookup, so all
     * four must be non-null before a lookup.
     */
    private String uddiServiceName = null;

    private String uddiServiceVersion = null;

    private String uddiApplicationName = null;

    private String uddiBusinessName = null;

    private String uddiServiceDescription = null;

    /**
     * True selects https for the registry URLs, false selects http.
     */
    private boolean uddiSecureProtocol = false;

    private String defaultItsmSoapUrl = null;

    private String defaultOutageSoapUrl = null;

    /**
     * @return the cmdbUserName
     */
    public String getCmdbUserName() {
        return cmdbUserName;
    }

    /**
     * @param cmdbUserName
     *            the cmdbUserName to set
     */
    public void setCmdbUserName(String cmdbUserName) {
        this.cmdbUserName = cmdbUserName;
    }

    /**
     * @return the cmdbHostName
     */
    public String getCmdbHostName() {
        return cmdbHostName;
    }

    /**
     * @param cmdbHostName
     *            the cmdbHostName to set
     */
    public void setCmdbHostName(String cmdbHostName) {
        this.cmdbHostName = cmdbHostName;
    }

    /**
     * @return the cmdbPassword
     */
    public String getCmdbPassword() {
        return cmdbPassword;
    }

    /**
     * @param cmdbPassword
     *            the cmdbPassword to set
     */
    public void setCmdbPassword(String cmdbPassword) {
        this.cmdbPassword = cmdbPassword;
    }

    /**
     * @return the uddiUserName
     */
    public String getUddiUserName() {
        return uddiUserName;
    }

    /**
     * @param uddiUserName
     *            the uddiUserName to set
     */
    public void setUddiUserName(String uddiUserName) {
        this.uddiUserName = uddiUserName;
    }

    /**
     * @return the uddiHostName
     */
    public String getUddiHostName() {
        return uddiHostName;
    }

    /**
     * @param uddiHostName
     *            the uddiHostName to set
     */
    public void setUddiHostName(String uddiHostName) {
        this.uddiHostName = uddiHostName;
    }

    /**
     * @return the uddiPassword
     */
    public String getUddiPassword() {
        return uddiPassword;
    }

    /**
     * @param uddiPassword
     *            the uddiPassword to set
     */
    public void setUddiPassword(String uddiPassword) {
        this.uddiPassword = uddiPassword;
    }

    /**
     * @return the uddiPort
     */
    public String getUddiPort() {
        return uddiPort;
    }

    /**
     * @param uddiPort
     *            the uddiPort to set
     */
    public void setUddiPort(String uddiPort) {
        this.uddiPort = uddiPort;
    }

    /**
     * @return the cmdbPort
     */
    public String getCmdbPort() {
        return cmdbPort;
    }

    /**
     * @param cmdbPort
     *            the cmdbPort to set
     */
    public void setCmdbPort(String cmdbPort) {
        this.cmdbPort = cmdbPort;
    }

    /**
     * @return the uddiServiceName
     */
    public String getUddiServiceName() {
        return uddiServiceName;
    }

    /**
     * @param uddiServiceName
     *            the uddiServiceName to set
     */
    public void setUddiServiceName(String uddiServiceName) {
        this.uddiServiceName = uddiServiceName;
    }

    /**
     * @return the uddiServiceVersion
     */
    public String getUddiServiceVersion() {
        return uddiServiceVersion;
    }

    /**
     * @param uddiServiceVersion
     *            the uddiServiceVersion to set
     */
    public void setUddiServiceVersion(String uddiServiceVersion) {
        this.uddiServiceVersion = uddiServiceVersion;
    }

    /**
     * @return the uddiApplicationName
     */
    public String getUddiApplicationName() {
        return uddiApplicationName;
    }

    /**
     * @param uddiApplicationName
     *            the uddiApplicationName to set
     */
    public void setUddiApplicationName(String uddiApplicationName) {
        this.uddiApplicationName = uddiApplicationName;
    }

    /**
     * @return the uddiBusinessName
     */
    public String getUddiBusinessName() {
        return uddiBusinessName;
    }

    /**
     * @param uddiBusinessName
     *            the uddiBusinessName to set
     */
    public void setUddiBusinessName(String uddiBusinessName) {
        this.uddiBusinessName = uddiBusinessName;
    }

    /**
     * @return the uddiServiceDescription
     */
    public String getUddiServiceDescription() {
        return uddiServiceDescription;
    }

    /**
     * @param uddiServiceDescription
     *            the uddiServiceDescription to set
     */
    public void setUddiServiceDescription(String uddiServiceDescription) {
        this.uddiServiceDescription = uddiServiceDescription;
    }

    /**
     * @return the uddiSecureProtocol
     */
    public boolean isUddiSecureProtocol() {
        return uddiSecureProtocol;
    }

    /**
     * @param uddiSecureProtocol
     *            the uddiSecureProtocol to set
     */
    public void setUddiSecureProtocol(boolean uddiSecureProtocol) {
        this.uddiSecureProtocol = uddiSecureProtocol;
    }

    /**
     * @return the defaultItsmSoapUrl
     */
    public String getDefaultItsmSoapUrl() {
        return defaultItsmSoapUrl;
    }

    /**
     * @param defaultItsmSoapUrl
     *            the defaultItsmSoapUrl to set
     */
    public void setDefaultItsmSoapUrl(String defaultItsmSoapUrl) {
        this.defaultItsmSoapUrl = defaultItsmSoapUrl;
    }

    /**
     * @param defaultOutageSoapUrl
     *            the defaultOutageSoapUrl to set
     */
    public void setDefaultOutageSoapUrl(String defaultOutageSoapUrl) {
        this.defaultOutageSoapUrl = defaultOutageSoapUrl;
    }
}
