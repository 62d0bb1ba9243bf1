/*
 * Shows profession details from the fragment_proffesion layout. When the language mode is "KA", it
 * replaces the name and the three title/value pairs with ka_ string resources. onCreateView
 * inflates the layout, onViewCreated binds seven TextViews, and onActivityCreated sets their text
 * once the fields are in place. Other modes keep the layout's text.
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

class ProfessionFragment: Fragment() {

    /**
     * Each field is nullable and bound only in onViewCreated, so the ?. writes below skip any that
     * stay null.
     */
    private var mUASTitle: TextView? = null
    private var mUAS: TextView? = null
    private var mKssidcTitle: TextView? = null
    private var mKssidc: TextView? = null
    private var mKiadbTitle: TextView? = null
    private var mKiadb: TextView? = null
    private var mNameTitle: TextView? = null

    override
    fun onCreateView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflated with a null root, so the view is returned unattached for the fragment manager
        // to add.
        val view =  inflater?.inflate(R.layout.fragment_proffesion,null)
        return view
    }

    override fun onViewCreated(view: View?, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A missing id or null view yields null through the TextView? cast rather than throwing.
        mUASTitle=view?.findViewById(R.id.profession_uas_title) as TextView?
        mUAS=view?.findViewById(R.id.uas) as TextView?
        mKssidcTitle=view?.findViewById(R.id.profession_kssidc_title) as TextView?
        mKssidc=view?.findViewById(R.id.kssidc) as TextView?
        mKiadbTitle=view?.findViewById(R.id.profession_kiadb_title) as TextView?
        mKiadb=view?.findViewById(R.id.kiadb) as TextView?
        mNameTitle=view?.findViewById(R.id.textView) as TextView?
    }

    override
    fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Only an exact, case-sensitive "KA" match switches texts. This relies on onViewCreated
        // having already filled the fields.
        if (SharedMethod.getLanguageMode(SharedMethod.getLanguage(context)).equals("KA")){
            mUASTitle?.text=getText(R.string.ka_U_A_S_title)
            mUAS?.text=getText(R.string.ka_U_A_S)
            mKssidcTitle?.text=getText(R.string.ka_kssidc_title)
            mKssidc?.text=getText(R.string.ka_kssidc)
            mKiadbTitle?.text=getText(R.string.ka_kiadb_title)
            mKiadb?.text=getText(R.string.ka_kiadb)
            mNameTitle?.text=getText(R.string.ka_dct)
        }
    }
}
