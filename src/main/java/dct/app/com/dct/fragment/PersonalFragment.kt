/*
 * Shows personal details from the fragment_personal layout. When the language mode is "KA", it
 * replaces the name, date-of-birth, qualification, parents and family texts with ka_ string
 * resources. onCreateView inflates the layout and onViewCreated stores nine TextViews in fields.
 * onActivityCreated then reads those fields to set the text. Otherwise the layout's own texts
 * remain.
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

class PersonalFragment:Fragment() {

    /**
     * These fields are null until onViewCreated runs. All writes use ?., so a field left null is
     * skipped rather than crashing.
     */
    private var mDOBTitle: TextView? = null
    private var mDOB: TextView? = null
    private var mQualificationTitle: TextView? = null
    private var mQualification: TextView? = null
    private var mParentsTitle: TextView? = null
    private var mParents: TextView? = null
    private var mFamilyTitle: TextView? = null
    private var mFamily: TextView? = null
    private var mNameTitle: TextView? = null

    override
    fun onCreateView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The view is inflated without a parent and is not attached here. A null inflater returns
        // a null view, which leaves every field null.
        val view =  inflater?.inflate(R.layout.fragment_personal,null)
        return view
    }

    override fun onViewCreated(view: View?, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Casting to TextView? turns a missing view or id into null instead of an exception.
        mDOBTitle=view?.findViewById(R.id.dob_title) as TextView?
        mDOB=view?.findViewById(R.id.dob) as TextView?
        mQualificationTitle=view?.findViewById(R.id.qualification_text) as TextView?
        mQualification=view?.findViewById(R.id.qualification) as TextView?
        mParentsTitle=view?.findViewById(R.id.parents_text) as TextView?
        mParents=view?.findViewById(R.id.parents) as TextView?
        mFamilyTitle=view?.findViewById(R.id.family_text) as TextView?
        mFamily=view?.findViewById(R.id.family) as TextView?
        mNameTitle=view?.findViewById(R.id.textView) as TextView?
    }

    /**
     * Both the titles and their values are replaced, pairing each ka_ title resource with its ka_
     * content resource.
     */
    override
    fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The check runs in onActivityCreated, after onViewCreated has bound the fields, so the
        // lookups above must stay in the earlier callback. Any mode other than exactly "KA"
        // changes nothing.
        if (SharedMethod.getLanguageMode(SharedMethod.getLanguage(context)).equals("KA")){
            mDOBTitle?.text=getText(R.string.ka_dob_title)
            mNameTitle?.text=getText(R.string.ka_dct)
            mQualificationTitle?.text=getText(R.string.ka_qualification_title)
            mQualification?.text=getText(R.string.ka_qualification)
            mParentsTitle?.text=getText(R.string.ka_parents_title)
            mParents?.text=getText(R.string.ka_parents)
            mFamilyTitle?.text=getText(R.string.ka_family_title)
            mFamily?.text=getText(R.string.ka_family)
        }
    }
}
