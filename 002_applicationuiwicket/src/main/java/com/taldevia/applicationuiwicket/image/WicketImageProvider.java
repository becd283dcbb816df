/*
 * Finds image files on the classpath by id and caches each found one by id as a WicketImage. A
 * WicketImage holds the image's URL, a Wicket resource, an Image component, a CSS-safe name and
 * its measured size. Every public lookup goes through retrieveImage, which serves cached images,
 * loads missing ones and remembers ids that could not be found. It can also fall back to the image
 * with id "empty". load() warms the cache with every button and image key, and buildImageComponent
 * turns a button key into a font-icon container or an inline-styled background box.
 */
package com.taldevia.applicationuiwicket.image;

import com.taldevia.applicationui.image.ImageProvider;
import com.taldevia.applicationworkflow.interaction.button.ButtonKey;
import com.taldevia.util.Util;
import com.taldevia.util.file.FileUtil;
import com.taldevia.util.file.type.FileDataType;
import com.taldevia.util.file.type.FileType;
import com.taldevia.util.image.ImageUtil;

import java.io.InputStream;
import java.io.Serializable;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.logging.Logger;

import org.apache.wicket.AttributeModifier;
import org.apache.wicket.core.util.resource.UrlResourceStream;
import org.apache.wicket.markup.html.WebMarkupContainer;
import org.apache.wicket.markup.html.image.Image;
import org.apache.wicket.request.resource.IResource;
import org.apache.wicket.request.resource.PackageResourceReference;
import org.apache.wicket.request.resource.ResourceReference;
import org.apache.wicket.request.resource.ResourceStreamResource;
import org.springframework.stereotype.Component;

@Component("imageProvider")
public class WicketImageProvider implements ImageProvider<org.apache.wicket.Component> {

	private static final Logger logger = Util.getLogger( WicketImageProvider.class.getName() );
	
	/**
	 * Extra lookup roots, searched after the plain "images/" folder, each paired with its package
	 * path in resourcePackageMap. addResourceType inserts at index 0, so the type added last is
	 * searched first.
	 */
	private final ArrayList<Class<?>> 	resourceTypeList 	= new ArrayList<Class<?>>();
	private final Map<Class<?>,String> 	resourcePackageMap 	= new HashMap<Class<?>,String>();
	// Read and written by the requests that share this bean
	private final Map<String,WicketImage> imageRepository 	= new ConcurrentHashMap<String,WicketImage>();
	/**
	 * Ids that load failed to find. retrieveImage skips any id in here without searching again, so
	 * a file that appears later under such an id is not picked up by this provider.
	 */
	private final Set<String> 			noImageSet 			= ConcurrentHashMap.newKeySet();
	
	private boolean loaded = false;
			
	public WicketImageProvider() throws Exception {
	}
	
	public boolean isLoaded() {
		return loaded;
	}

	/**
	 * Preloads one image per ButtonKey and per ImageKey, lowercasing their keys into ids. Missing
	 * ones are logged and remembered in noImageSet. Once the flag is set, later calls do nothing.
	 */
	public void load() {
		if ( !loaded ) {
			for ( ButtonKey aKey : ButtonKey.values() )
				retrieveImage( aKey.getKey().toLowerCase(), true );
			for ( ImageKey aKey : ImageKey.values() )
				retrieveImage( aKey.name().toLowerCase(), true );
			loaded = true;
		}
	}
	
	private void addResourceType( Class<?> aResourceType, String aPackagePath ) {
		resourceTypeList.add( 0, aResourceType );
		resourcePackageMap.put( aResourceType, aPackagePath );
		logger.info( "Add image resource type("+aResourceType.getName()+") and package("+aPackagePath+")" );
	}

	public boolean existsImage( String anImageId ) {
		return retrieveImage( anImageId, false ) != null;
	}
	
	public Collection<WicketImage> getImageList() {
		return imageRepository.values();
	}
	
	/**
	 * A hit comes from the cache, or is loaded and cached under the image's own id. An empty or
	 * null id, a remembered miss and a fresh miss all reach the fallback at the end. The fallback
	 * asks for "empty" with the flag false, so a missing "empty" image yields null instead of
	 * recursing again.
	 */
	private WicketImage retrieveImage( String anImageId, boolean returnEmptyIfNotFound ) {
		if ( !Util.isEmptyOrNullString( anImageId ) ) {
			if ( !noImageSet.contains( anImageId ) ) {
				if ( imageRepository.containsKey(anImageId) ) {
					return imageRepository.get( anImageId );		
				} else {
					// A miss here is recorded in noImageSet, so later lookups of this id skip
					// load.
					final WicketImage anImage = load( anImageId );
					if ( anImage != null ) {
						imageRepository.put( anImage.getId(), anImage );
						logger.info( "Image("+anImageId+") registered from url("+anImage.getUrl()+")" );
						return anImage;
					} else {
						logger.warning( "Cannot find image("+anImageId+")" );								
						noImageSet.add( anImageId );
					}
				}
			}
		} else {
			logger.warning( "No image Id provided" );
		}

		// If not found
		if ( returnEmptyIfNotFound )
			return retrieveImage( "empty", false );

		return null;
	}

	/**
	 * Tries each image file type's lowercase extension under the classpath folder "images/" first,
	 * then under each registered resource type's package path in list order, and returns the first
	 * match. If the image types were png then gif, id "save" would try images/save.png, then
	 * images/save.gif. The first branch passes no resource type, so WicketImage resolves that path
	 * from the class-loader root.
	 */
	public WicketImage load( String anImageId ) {
		
		for ( FileType anImageType : FileType.getTypeList( FileDataType.IMAGE ) ) {
			String anExtension = anImageType.toString().toLowerCase();
			String aName = anImageId+"."+anExtension;				
			String aPath = "images/"+aName;
			URL anImageURL = getClass().getClassLoader().getResource( aPath );
			if ( anImageURL != null ) {
				return new WicketImage( anImageId, null, aPath );				
			}
		}
		
		for ( Class<?> aResourceType : resourceTypeList ) {
			for ( FileType anImageType : FileType.getTypeList( FileDataType.IMAGE ) ) {
				String anExtension = anImageType.toString().toLowerCase();
				String aName = anImageId+"."+anExtension;				
				String aPath = resourcePackageMap.get( aResourceType )+"/"+aName;
				URL anImageURL = aResourceType.getResource( aPath );
				if ( anImageURL != null ) {
					return new WicketImage( anImageId, aResourceType, aPath );				
				}
			}
		}
		
		return null;
	}

	/**
	 * Same search as the second loop of load, but it skips the "images/" folder and the cache and
	 * returns a package resource reference. It returns null when nothing matches.
	 */
	public PackageResourceReference loadResource( String anImageId ) {
		for ( Class<?> aResourceType : resourceTypeList ) {
			for ( FileType anImageType : FileType.getTypeList( FileDataType.IMAGE ) ) {
				String anExtension = anImageType.toString().toLowerCase();
				String aName = anImageId+"."+anExtension;				
				String aPath = resourcePackageMap.get( aResourceType )+"/"+aName;
				URL anImageURL = aResourceType.getResource( aPath );
				if ( anImageURL != null ) {
					return new PackageResourceReference( aResourceType, aPath );				
				}
			}
		}
		
		return null;
	}
	
	public WicketImage getWebImage( String anImageId, boolean returnEmptyIfNotFound ) {
		return retrieveImage( anImageId, returnEmptyIfNotFound );
	}
	
	public URL getURL( String anImageId, boolean returnEmptyIfNotFound ) {
		final WicketImage anImage = retrieveImage( anImageId, returnEmptyIfNotFound );
		return (anImage!=null) ? anImage.getUrl() : null;
	}
	
	/**
	 * Width and height come back as 0 both when no image is found and when the image could not be
	 * measured.
	 */
	public int getWidth( String anImageId, boolean returnEmptyIfNotFound ) {
		final WicketImage anImage = retrieveImage( anImageId, returnEmptyIfNotFound );
		return (anImage!=null) ? anImage.getWidth() : 0;
	}
		
	public int getHeight( String anImageId, boolean returnEmptyIfNotFound ) {
		final WicketImage anImage = retrieveImage( anImageId, returnEmptyIfNotFound );
		return (anImage!=null) ? anImage.getHeight() : 0;
	}
	
	/**
	 * Returns the Image held in the WicketImage, whose component id is the image id. buildImage
	 * below instead makes a fresh Image with the caller's id over the same resource.
	 */
	public Image getImage( String anImageId, boolean returnEmptyIfNotFound ) {
		final WicketImage anImage = retrieveImage( anImageId, returnEmptyIfNotFound );
		return (anImage!=null) ? anImage.getImage() : null;
	}
	
	@Override
	public Image buildImage( String aComponentId, String anImageId, boolean returnEmptyIfNotFound ) {
		final WicketImage anImage = retrieveImage( anImageId, returnEmptyIfNotFound );
		return ( anImage != null ) ? new Image( aComponentId, anImage.getResource() ) : null; 
	}
	
	public ResourceReference getResource( String anImageId, boolean returnEmptyIfNotFound ) {
		final WicketImage anImage = retrieveImage( anImageId, returnEmptyIfNotFound );
		return (anImage!=null) ? anImage.getResource() : null;
	}
	
	public String getCssName( String anImageId, boolean returnEmptyIfNotFound ) {
		final WicketImage anImage = retrieveImage( anImageId, returnEmptyIfNotFound );
		return (anImage!=null) ? anImage.getCssName() : null;
	}
	
	/**
	 * Describes one found image. The constructor resolves the URL, builds the resource and
	 * component and measures the file eagerly, printing read failures instead of throwing them.
	 */
	public static class WicketImage implements Serializable {

		private static final long serialVersionUID = 1L;

		private final String			id;
		private final URL 				url;
		private final ResourceReference	resource;
		private final Image 			image;
		private final String 			cssName;
		private final String 			path;
		private final FileType 			fileType;
		private final int 	 			lenght;
		private final int 	 			width;
		private final int 				height;
		
	 	public WicketImage( String anImageId, Class<?> aResourceType, String aPath ) {
			this.id 			= anImageId; 
			this.path 			= aPath;  
			this.fileType 		= FileType.getType( FileUtil.getFileExtension( path ) );
			// With a resource type, the path is resolved relative to that class; without one, it
			// is resolved from the class-loader root. This matches how load found the file.
			if ( aResourceType != null ) {
				this.url 		= aResourceType.getResource( path );
			} else {
				this.url 		= getClass().getClassLoader().getResource( path ); 
			}
			// The reference builds a new stream resource over the URL each time Wicket asks for
			// it, so no image bytes are stored in this object.
			this.resource 		= new ResourceReference( anImageId ) {
				 private static final long serialVersionUID = 1L;
				 @Override public IResource getResource() { return new ResourceStreamResource ( new UrlResourceStream( url ) ); }
				 
			};
			this.image 			= new Image( anImageId, resource );
			// Dashes and dots become underscores so the id can sit in a CSS selector;
			// "arrow-left.v2" gives "arrow_left_v2", the same as buildCssName.
			this.cssName 		= id.replace( '-', '_' ).replace( '.', '_' );
			
			// The length is the byte count the stream reports as available. Each measurement opens
			// its own stream, and a failure prints the stack trace and leaves that value at 0.
			int aLenght = 0;
			try ( InputStream aStream = url.openStream() ) {
				aLenght = aStream.available();
			} catch ( Exception e ) {
				e.printStackTrace();
			}
			this.lenght	 		= aLenght;

			int aWidth = 0;
			try {
				aWidth = ImageUtil.getWidth( url.openStream() );
			} catch ( Exception e ) {
				e.printStackTrace();
			}
			this.width	 		= aWidth;
			
			int aHeight = 0;
			try {
				aHeight = ImageUtil.getHeight( url.openStream() );
			} catch ( Exception e ) {
				e.printStackTrace();
			}
			this.height	 		= aHeight;

			logger.info( "Image("+id+") loaded from path("+path+")" );
		}
		
		public String getId() {
			return id;
		}
		
		public String getPath() {
			return path;
		}
		
		public FileType getFileType() {
			return fileType;
		}
		
		public String getCssName() {
			return cssName;
		}
		
		public URL getUrl() {
			return url;
		}
		
		public int getLenght() {
			return lenght;
		}
		
		public int getWidth() {
			return width;
		}
		
		public int getHeight() {
			return height;
		}

		public ResourceReference getResource() {
			return resource;
		}

		public Image getImage() {
			return image;
		}
		
		public static String buildCssName( String anImageId ) {
			return anImageId.replace( '-', '_' ).replace( '.', '_' );
		}
		
	}

	/**
	 * Font-icon keys get an empty container carrying the key's attribute map. Other keys get a 20
	 * by 20 box whose inline style uses the key itself as the background image URL, stretched to
	 * fill the box.
	 */
	@Override
	public org.apache.wicket.Component buildImageComponent( String aComponentId, ButtonKey aKey ) {
		if ( aKey.isFontAwesomeName() ) {
			final WebMarkupContainer anImage = new WebMarkupContainer( aComponentId );
			final Map<String,String> aStyleMap = aKey.getFontAwesomeNameCss();
			for ( String anAttribute : aStyleMap.keySet() )
				anImage.add( AttributeModifier.replace( anAttribute, aStyleMap.get( anAttribute ) ) );			
			return anImage;
		} else {
			// The TreeMap sorts the properties by name, so the style string always comes out in
			// the same order, from background-image through width.
			TreeMap<String, String> aStyleMap = new TreeMap<String, String>();
			aStyleMap.put( "height", "20px" );
			aStyleMap.put( "width", "20px;" );
			aStyleMap.put( "background-image", "url('"+aKey.getKey()+"')" );
			aStyleMap.put( "background-repeat", "no-repeat" );
			aStyleMap.put( "background-size", "100% 100%" );
			aStyleMap.put( "background-origin", "border-box" );

			final WebMarkupContainer anImage = new WebMarkupContainer( aComponentId );
			anImage.add( AttributeModifier.replace( "style", Util.formatMapAsString( aStyleMap, ';', ':' ) ) );
			return anImage;
		}
	}

	/**
	 * Prints one enum constant per button key to standard output. Each constant drops the first
	 * seven characters of the id, the length of "button_", and uppercases the rest, so
	 * "button_save" gives SAVE("button_save"),. A key shorter than seven characters makes
	 * substring throw.
	 */
	public void generateEnum() {
		final StringBuilder buffer = new StringBuilder();
		for ( ButtonKey aKey : ButtonKey.values() ) {
			final String anId = aKey.getKey().toLowerCase();
			buffer.append( anId.substring( ( "button"+"_" ).length(), anId.length() ).toUpperCase()+"(\""+anId+"\")," );
		}
		System.out.println( buffer.toString() );
	}
	
	/**
	 * Prints CSS for each button key whose image is found, without the "empty" fallback. Any image
	 * found here is also cached.
	 */
	public void generateCss() {
		final StringBuilder buffer = new StringBuilder();
		for ( ButtonKey aKey : ButtonKey.values() ) {
			final String anId = aKey.getKey().toLowerCase();
			final WicketImage anImage = retrieveImage( anId, false );
			if ( anImage != null )
				buffer.append( generateCss( anImage ) );
		}
		System.out.println( buffer.toString() );
	}

	/**
	 * Emits two matching 20 by 20 rules for one image, selected by #image_ and #button_ plus its
	 * CSS name. Both point at "images/" plus the id plus the extension taken from the image's
	 * path.
	 */
	private static String generateCss( WicketImage anImage ) {
		final StringBuilder buffer = new StringBuilder();
		buffer.append( "\n#image_"+anImage.getCssName() );
		buffer.append( "\n{" );
		buffer.append( "\n\theight: 20px;" );
		buffer.append( "\n\twidth: 20px;" );
		buffer.append( "\n\tbackground-image:url('images/"+anImage.getId()+"."+FileUtil.getFileExtension( anImage.getPath() )+"');" );
		buffer.append( "\n\tbackground-repeat:no-repeat;" );
		buffer.append( "\n\tbackground-size:100% 100%;" );
		buffer.append( "\n\tbackground-origin: border-box;" );
		buffer.append( "\n}" );
		buffer.append( "\n" );
		buffer.append( "\n#button_"+anImage.getCssName() );
		buffer.append( "\n{" );
		buffer.append( "\n\theight: 20px;" );
		buffer.append( "\n\twidth: 20px;" );
		buffer.append( "\n\tbackground-image:url('images/"+anImage.getId()+"."+FileUtil.getFileExtension( anImage.getPath() )+"');" );
		buffer.append( "\n\tbackground-repeat:no-repeat;" );
		buffer.append( "\n\tbackground-size:100% 100%;" );
		buffer.append( "\n\tbackground-origin: border-box;" );
		buffer.append( "\n}" );
		buffer.append( "\n" );
		return buffer.toString();
	}
	
}
