/*
 * Value type for a contact id, a name suffix and two photo URIs, with field-wise equality, a
 * matching hash and a readable toString.
 */
package app.contact;

import util.ViewUtils;

/**
 * Immutable value holder. equals compares all four fields, and the three string fields go through
 * ViewUtils.objectsEqual.
 */
public final class ContactInfo {
    public final int contactId;
    public final String nameSuffix;
    public final String contactPhotoUri;
    public final String contactPhotoThumbUri;

    public ContactInfo(int contactId, String nameSuffix, String contactPhotoUri, String contactPhotoThumbUri) {
        this.contactId = contactId;
        this.nameSuffix = nameSuffix;
        this.contactPhotoUri = contactPhotoUri;
        this.contactPhotoThumbUri = contactPhotoThumbUri;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ContactInfo)) {
            return false;
        }

        ContactInfo other = (ContactInfo) obj;
        if (this.contactId != other.contactId
                || !ViewUtils.objectsEqual(this.nameSuffix, other.nameSuffix)
                || !ViewUtils.objectsEqual(this.contactPhotoUri, other.contactPhotoUri)
                || !ViewUtils.objectsEqual(this.contactPhotoThumbUri, other.contactPhotoThumbUri)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Fields are folded in order with 31. nameSuffix is hashed directly, so hashCode needs it
        // to be non-null, while null URIs count as 0.
        final int prime = 31;
        int result = this.contactId;
        result = prime * result + this.nameSuffix.hashCode();
        String contactPhotoUri = this.contactPhotoUri;
        int photoUriHash = 0;
        if (contactPhotoUri != null) {
            photoUriHash = contactPhotoUri.hashCode();
        }

        // The extra multiply makes the whole result ((id*31 + suffix)*31 + photo)*31 + thumb.
        result = (result * prime + photoUriHash) * prime;
        contactPhotoUri = this.contactPhotoThumbUri;
        int thumbUriHash = 0;
        if (contactPhotoUri != null) {
            thumbUriHash = contactPhotoUri.hashCode();
        }

        return result + thumbUriHash;
    }

    @Override
    public final String toString() {
        // Output reads like ContactCDO(contactId=5, nameSuffix=Jr, contactPhotoUri=null,
        // contactPhotoThumbUri=null).
        StringBuilder builder = new StringBuilder("ContactCDO(contactId=");
        builder.append(this.contactId);
        builder.append(", nameSuffix=");
        builder.append(this.nameSuffix);
        builder.append(", contactPhotoUri=");
        builder.append(this.contactPhotoUri);
        builder.append(", contactPhotoThumbUri=");
        builder.append(this.contactPhotoThumbUri);
        builder.append(')');
        return builder.toString();
    }
}
