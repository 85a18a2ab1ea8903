package com.valdarex.baselibrary2.net.rest.request;

/**
 * RestManager.newService(): a POST to a service endpoint, used with a JSON body.
 */
public class ServiceFactory extends PostRequestBuilder {
}
