/*
 * Holds company data plus its owning person, made Parcelable by hand so it can travel inside an
 * Android Parcel. writeToParcel writes four strings and then lets the person write itself. CREATOR
 * reads everything back in that same order.
 */
package registration

import android.os.Parcel
import android.os.Parcelable

data class CompanyItem(
    val companyName: String,
    val fantasyName: String,
    val companyDocument: String,
    val companyRegistry: String,
    val person: PersonItem,
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(companyName)
        out.writeString(fantasyName)
        out.writeString(companyDocument)
        out.writeString(companyRegistry)
        // The person's fields follow the company strings in the same parcel, so createFromParcel
        // must read all four strings before calling PersonItem.CREATOR.
        person.writeToParcel(out, flags)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CompanyItem> = object : Parcelable.Creator<CompanyItem> {
            // Each !! throws if a company string comes back null.
            override fun createFromParcel(parcel: Parcel): CompanyItem = CompanyItem(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                PersonItem.CREATOR.createFromParcel(parcel)
            )

            override fun newArray(size: Int): Array<CompanyItem?> = arrayOfNulls(size)
        }
    }
}
