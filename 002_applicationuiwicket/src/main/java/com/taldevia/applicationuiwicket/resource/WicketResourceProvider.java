/*
 * Opens a named classpath resource as a stream for the shared resource interface, registered as
 * the Spring bean "resourceProvider"; callers close the stream.
 */
package com.taldevia.applicationuiwicket.resource;

import com.taldevia.applicationui.resource.ResourceProvider;

import java.io.InputStream;

import org.springframework.stereotype.Component;
import org.springframework.util.ResourceUtils;

@Component("resourceProvider")
public class WicketResourceProvider implements ResourceProvider {

	public InputStream getResource(String aName) throws Exception {
		return ResourceUtils.getURL("classpath:" + aName).openStream();
	}

}
