/*
 * View lookup for the crypto registration layout. inflate builds the view tree, and the
 * constructor resolves each child by id into a public final field. The fields cover a header, two
 * yes/no questions (age and backup withholding), each with subtext, a warning icon and warning
 * text, then the learn-more, terms and disclaimer texts and two IFSButtons.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.components.IFSButton;

/**
 * View binding for res/layout/crypto_registration.xml.
 */
public final class CryptoRegistrationBinding {

    /**
     * findViewById returns null for an id the layout lacks, so any field may be null. A view of a
     * different class from the field's type throws ClassCastException when it is assigned.
     */
    public final LinearLayout header;
    public final TextView headerSubtext;
    public final TextView ageQuestion;
    public final TextView ageQuestionSubtext;
    public final RadioGroup ageRadioGroup;
    public final RadioButton ageYesOption;
    public final RadioButton ageNoOption;
    public final ImageView ageWarningIndicator;
    public final TextView ageWarningText;
    public final TextView backupWithholdingQuestion;
    public final TextView backupWithholdingSubtext;
    public final RadioGroup backupWithholdingRadioGroup;
    public final RadioButton backupWithholdingYesOption;
    public final RadioButton backupWithholdingNoOption;
    public final ImageView backupWithholdingWarningIndicator;
    public final TextView backupWithholdingWarningText;
    public final TextView learnMoreText;
    public final TextView termsText;
    public final TextView signupDisclaimer;
    /**
     * These are IFSButton, so callers can apply branding styles and use enable and disable with
     * the alpha dimming.
     */
    public final IFSButton signupButton;
    public final IFSButton declineButton;

    /**
     * rootView is used only for these lookups and is not kept.
     */
    private CryptoRegistrationBinding( View rootView ) {
        header = rootView.findViewById( R.id.header );
        headerSubtext = rootView.findViewById( R.id.headerSubtext );
        ageQuestion = rootView.findViewById( R.id.ageQuestion );
        ageQuestionSubtext = rootView.findViewById( R.id.ageQuestionSubtext );
        ageRadioGroup = rootView.findViewById( R.id.ageRadioGroup );
        ageYesOption = rootView.findViewById( R.id.ageYesOption );
        ageNoOption = rootView.findViewById( R.id.ageNoOption );
        ageWarningIndicator = rootView.findViewById( R.id.ageWarningIndicator );
        ageWarningText = rootView.findViewById( R.id.ageWarningText );
        backupWithholdingQuestion = rootView.findViewById( R.id.backupWithholdingQuestion );
        backupWithholdingSubtext = rootView.findViewById( R.id.backupWithholdingSubtext );
        backupWithholdingRadioGroup = rootView.findViewById( R.id.backupWithholdingRadioGroup );
        backupWithholdingYesOption = rootView.findViewById( R.id.backupWithholdingYesOption );
        backupWithholdingNoOption = rootView.findViewById( R.id.backupWithholdingNoOption );
        backupWithholdingWarningIndicator = rootView.findViewById( R.id.backupWithholdingWarningIndicator );
        backupWithholdingWarningText = rootView.findViewById( R.id.backupWithholdingWarningText );
        learnMoreText = rootView.findViewById( R.id.learnMoreText );
        termsText = rootView.findViewById( R.id.termsText );
        signupDisclaimer = rootView.findViewById( R.id.signupDisclaimer );
        signupButton = rootView.findViewById( R.id.signupButton );
        declineButton = rootView.findViewById( R.id.declineButton );
    }

    public static CryptoRegistrationBinding inflate( LayoutInflater inflater, ViewGroup parent, boolean attachToParent ) {
        // Passing parent with attachToRoot false gives the root layout params from parent while
        // the add stays under this method's control. attachToParent true needs a non-null parent.
        View root = inflater.inflate( R.layout.crypto_registration, parent, false );
        if( attachToParent ) {
            parent.addView( root );
        }
        // The binding wraps the same root whether or not it was attached.
        return new CryptoRegistrationBinding( root );
    }
}
