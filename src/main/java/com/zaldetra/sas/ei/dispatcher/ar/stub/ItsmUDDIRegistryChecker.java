/*
 * Looks up a web service endpoint URL in a UDDI registry. doLookup derives the registry's
 * security, inquiry, publication and subscription URLs from the host, port and secure flag in an
 * IntrServerInfo, then builds the registry through the library's factories. It searches for
 * services that match the business, application, service name and version given there. The
 * endpoint found is returned as a string, or null when the search finds nothing usable.
 */
package com.zaldetra.sas.ei.dispatcher.ar.stub;

import com.zaldetra.webservices.uddiapi.RegistryServerInfo;
import com.zaldetra.webservices.uddiapi.RegistryServerInfoFactory;
import com.zaldetra.webservices.uddiapi.Service;
import com.zaldetra.webservices.uddiapi.ServiceAccessPoint;
import com.zaldetra.webservices.uddiapi.ServiceAccessPointArrayList;
import com.zaldetra.webservices.uddiapi.ServiceArrayList;
import com.zaldetra.webservices.uddiapi.UDDIRegistry;
import com.zaldetra.webservices.uddiapi.UDDIRegistryFactory;
import com.zaldetra.webservices.uddiapi.User;
import com.zaldetra.webservices.uddiapi.UserFactory;

import java.net.URL;
import java.util.Iterator;

public class ItsmUDDIRegistryChecker {

    /**
     * These paths are appended to the base URL built in doLookup, one per registry service.
     */
    private static String ITSM_INQUIRY_URL_KEY = "uddi/services/inquiry";

    private static String ITSM_SEQURITY_URL_KEY = "uddi/services/security";

    private static String ITSM_PUBLISH_URL_KEY = "uddi/services/publication";

    private static String ITSM_SUBSCRIPTION_URL_KEY = "uddi/services/subscription";

    /**
     * Replaced on every doLookup call; the last lookup's registry and server info stay in these
     * static fields.
     */
    private static UDDIRegistry uddiRegistry = null;

    private static RegistryServerInfo registryServerInfo = null;

    public static String doLookup(IntrServerInfo connInfo) throws Exception {

        String result = null;
        try {

            // The scheme depends only on the secure flag; host and port are used as given.
            String protocol = "http";
            if (connInfo.isUddiSecureProtocol()) {
                protocol = "https";
            } // end if

            String uddi_base_url = protocol + "://" + connInfo.getUddiHostName() + ":" + connInfo.getUddiPort() + "/";

            // URLs for the UDDI registry services
            URL security = new URL(uddi_base_url + ITSM_SEQURITY_URL_KEY);
            URL inqiury = new URL(uddi_base_url + ITSM_INQUIRY_URL_KEY);
            URL publish = new URL(uddi_base_url + ITSM_PUBLISH_URL_KEY);
            URL subscription = new URL(uddi_base_url + ITSM_SUBSCRIPTION_URL_KEY);

            System.out.println("ITSM CM UDDI LookUp : \n " + security + "\n " + inqiury + "\n " + publish + "\n "
                + subscription);

            // create the registry server info object
            registryServerInfo = RegistryServerInfoFactory.newInstance(security, inqiury, publish, subscription);

            // create the ITSM registry object
            uddiRegistry = UDDIRegistryFactory.newInstance(registryServerInfo);

            // create the registry user
            User user = UserFactory.newInstance(connInfo.getUddiUserName(), connInfo.getUddiPassword());

            // Surrounding spaces in the configured search values are removed before the search.
            String businessNameUDDIService = connInfo.getUddiBusinessName().trim();
            String serviceNameUDDIService = connInfo.getUddiServiceName().trim();
            String applicationNameUDDIService = connInfo.getUddiApplicationName().trim();
            String serviceVersionUDDIService = connInfo.getUddiServiceVersion().trim();

            // find the BMC Remedy Outage Management Web Service  services
            System.out.println("UDDI Inputs : \n User: " + connInfo.getUddiUserName() + "\n Business: "
                + businessNameUDDIService + "\n ApplicationName: " + applicationNameUDDIService + "\n serviceName : "
                + serviceNameUDDIService + "\n serviceVersion: " + serviceVersionUDDIService);

            ServiceArrayList services = uddiRegistry.findServices(user, businessNameUDDIService,
                applicationNameUDDIService, serviceNameUDDIService, serviceVersionUDDIService);

            // get the first service access point
            ServiceAccessPoint accessPoint;

            // With a null result from the search, doLookup returns null without an error.
            if (services != null) {
                // walk the list of services
                for (Iterator iterator = services.iterator(); iterator.hasNext();) {
                    Service service = (Service) iterator.next();

                    // get access point
                    ServiceAccessPointArrayList accessPointArray = service.getAccessPoints();
                    if (accessPointArray != null) {
                        // Only the first access point of a service is used.
                        accessPoint = (ServiceAccessPoint) accessPointArray.get(0);
                        result = accessPoint.getAccessPointUrl().toString();
                        System.out.println("Received valid Access Point URL: " + result);
                    } // end if 

                    // end for loop
                }
            } // end if 

        }
        catch (Exception ex) {
            // Any failure during the lookup reaches the caller as the original exception; no
            // partial URL is returned.
            result = null;
            throw ex;
        } // end try 
        System.out.println("UDDI Lookup Result ITSM WS URL : " + result);
        return result;
    } // end doLookup method
}
