/*
 * Shows a contact screen from the fragment_contacts layout. When the language mode is "KA", it
 * swaps the heading, address and mobile-title texts for ka_ string resources. onCreateView
 * inflates the layout and onViewCreated stores eight TextViews in fields. onActivityCreated, which
 * runs after both, then sets their text from those fields. In any other mode the texts stay as the
 * layout defines them.
 */
package dct.app.com.dct.fragment

import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import dct.app.com.dct.R
import dct.app.com.dct.util.SharedMethod

class ContactFragment: Fragment() {

    /**
     * These fields stay null until onViewCreated binds them. Every later use goes through ?., so
     * an unbound view is simply skipped.
     */
    private var mNameTitle: TextView? = null
    private var mMobileNumberTitle: TextView? = null
    private var mAddressMaddurTitle: TextView? = null
    private var mAddressMaddur: TextView? = null
    private var mAddressBengaluruTitle: TextView? = null
    private var mAddressBengaluru: TextView? = null
    private var mAddressBengaluruResidenceTitle: TextView? = null
    private var mAddressBengaluruResidence: TextView? = null


    override fun onCreateView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // With a null root, the inflated view is returned unattached and the fragment manager adds
        // it to the container. A null inflater makes this return null.
        val view =  inflater?.inflate(R.layout.fragment_contacts,null)
        return view
    }

    override fun onViewCreated(view: View?, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The casts are to TextView?, so a null view or an id not found yields null instead of
        // throwing. A view of another type would still throw ClassCastException.
        mAddressMaddurTitle=view?.findViewById(R.id.address_maddur_title) as TextView?
        mAddressMaddur=view?.findViewById(R.id.address_maddur) as TextView?
        mAddressBengaluruTitle=view?.findViewById(R.id.address_bengaluru_title) as TextView?
        mAddressBengaluru=view?.findViewById(R.id.address_bengaluru) as TextView?
        mAddressBengaluruResidenceTitle=view?.findViewById(R.id.address_bengaluru_residence_title) as TextView?
        mAddressBengaluruResidence=view?.findViewById(R.id.address_bengaluru_residence) as TextView?
        mMobileNumberTitle=view?.findViewById(R.id.mobile_number_title) as TextView?
        mNameTitle=view?.findViewById(R.id.textView) as TextView?
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Only an exact, case-sensitive "KA" from getLanguageMode switches the texts. getText
        // keeps any styling in the resource, unlike getString.
        if (SharedMethod.getLanguageMode(SharedMethod.getLanguage(context)).equals("KA")){
            mAddressMaddurTitle?.text=getText(R.string.ka_maddur_title)
            mAddressMaddur?.text=getText(R.string.ka_maddur)
            mAddressBengaluruTitle?.text=getText(R.string.ka_benagluru_office_title)
            mAddressBengaluru?.text=getText(R.string.ka_benagluru_office)
            mAddressBengaluruResidenceTitle?.text=getText(R.string.ka_benagluru_title)
            mAddressBengaluruResidence?.text=getText(R.string.ka_benagluru)
            mMobileNumberTitle?.text=getText(R.string.ka_mobile_title)
            mNameTitle?.text=getText(R.string.ka_dct)
        }
    }
}
