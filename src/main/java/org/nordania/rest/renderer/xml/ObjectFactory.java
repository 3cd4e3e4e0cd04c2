package org.nordania.rest.renderer.xml;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.namespace.QName;

/**
 * This object contains factory methods for each Java content interface and Java
 * element interface generated in the org.nordania.rest.renderer.xml package.
 * <p>
 * An ObjectFactory allows you to programatically construct new instances of the
 * Java representation for XML content. The Java representation of XML content
 * can consist of schema derived interfaces and classes representing the binding
 * of schema type definitions, element declarations and model groups. Factory
 * methods for each of these are provided in this class.
 * 
 */
@XmlRegistry
public class ObjectFactory {

	/**
	 * The empty namespace URI makes the root element "nordania" unqualified, matching the "{}"
	 * element references in the schema fragments.
	 */
	private final static QName _Nordania_QNAME = new QName("", "nordania");

	/**
	 * Create a new ObjectFactory that can be used to create new instances of
	 * schema derived classes for package: org.nordania.rest.renderer.xml
	 * 
	 */
	public ObjectFactory() {
	}

	/**
	 * Create an instance of {@link BookmarkType }
	 * 
	 */
	public BookmarkType createBookmarkType() {
		// @XmlRegistry lets a JAXBContext created for this package find this factory and the
		// element declaration below. Each create method only calls the no-argument constructor and
		// performs no further setup.
		return new BookmarkType();
	}

	/**
	 * Create an instance of {@link ReferenceType }
	 * 
	 */
	public ReferenceType createReferenceType() {
		return new ReferenceType();
	}

	/**
	 * Create an instance of {@link BibtexType }
	 * 
	 */
	public BibtexType createBibtexType() {
		return new BibtexType();
	}

	/**
	 * Create an instance of {@link DocumentType }
	 * 
	 */
	public DocumentType createDocumentType() {
		return new DocumentType();
	}

	/**
	 * Create an instance of {@link SyncPostsType }
	 * 
	 */
	public SyncPostsType createSyncPostsType() {
		return new SyncPostsType();
	}

	/**
	 * Create an instance of {@link GroupType }
	 * 
	 */
	public GroupType createGroupType() {
		return new GroupType();
	}

	/**
	 * Create an instance of {@link AbstractPublicationType }
	 * 
	 */
	public AbstractPublicationType createAbstractPublicationType() {
		// AbstractPublicationType is a concrete class, so it can be instantiated directly as well
		// as through its subtypes.
		return new AbstractPublicationType();
	}

	/**
	 * Create an instance of {@link DocumentsType }
	 * 
	 */
	public DocumentsType createDocumentsType() {
		return new DocumentsType();
	}

	/**
	 * Create an instance of {@link SyncDataType }
	 * 
	 */
	public SyncDataType createSyncDataType() {
		return new SyncDataType();
	}

	/**
	 * Create an instance of {@link UserType }
	 * 
	 */
	public UserType createUserType() {
		return new UserType();
	}

	/**
	 * Create an instance of {@link GroupsType }
	 * 
	 */
	public GroupsType createGroupsType() {
		return new GroupsType();
	}

	/**
	 * Create an instance of {@link PostType }
	 * 
	 */
	public PostType createPostType() {
		return new PostType();
	}

	/**
	 * Create an instance of {@link SyncPostType }
	 * 
	 */
	public SyncPostType createSyncPostType() {
		return new SyncPostType();
	}

	/**
	 * Create an instance of {@link PostsType }
	 * 
	 */
	public PostsType createPostsType() {
		return new PostsType();
	}

	/**
	 * Create an instance of {@link GoldStandardPublicationType }
	 * 
	 */
	public GoldStandardPublicationType createGoldStandardPublicationType() {
		return new GoldStandardPublicationType();
	}

	/**
	 * Create an instance of {@link TagType }
	 * 
	 */
	public TagType createTagType() {
		return new TagType();
	}

	/**
	 * Create an instance of {@link UsersType }
	 * 
	 */
	public UsersType createUsersType() {
		return new UsersType();
	}

	/**
	 * Create an instance of {@link NordaniaXML }
	 * 
	 */
	public NordaniaXML createNordaniaXML() {
		return new NordaniaXML();
	}

	/**
	 * Create an instance of {@link TagsType }
	 * 
	 */
	public TagsType createTagsType() {
		return new TagsType();
	}

	/**
	 * Create an instance of {@link ReferencesType }
	 * 
	 */
	public ReferencesType createReferencesType() {
		return new ReferencesType();
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link NordaniaXML }
	 * {@code >}
	 * 
	 */
	@XmlElementDecl(namespace = "", name = "nordania")
	public JAXBElement<NordaniaXML> createNordania(final NordaniaXML value) {
		// NordaniaXML carries no root element annotation, so this wrapper gives it the element
		// name when marshalled. The null scope makes the declaration global. Unmarshalling a
		// document yields a JAXBElement whose getValue() returns the NordaniaXML.
		return new JAXBElement<NordaniaXML>(_Nordania_QNAME,
				NordaniaXML.class, null, value);
	}

}
