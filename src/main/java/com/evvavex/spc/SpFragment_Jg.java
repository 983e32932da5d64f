/*
 * Works out the unit price or the ton price of a piece of 角鋼 from its width, thickness and length,
 * typed into the fragment_spc_jg layout. Watchers on the three dimension fields call
 * checkPropertyComplete, which enables the price fields and sets changeFlag only when every
 * dimension passes CheckCommonUtil. Focus listeners store in priceChangeFlag which price field is
 * being edited, and that field's watcher calls computePrice to fill in the other field from the
 * angle-section weight. While either price field holds text, checkPriceEtComplete locks all three
 * dimension fields, so a filled-in pair cannot drift from the sizes it was computed for.
 */
package com.evvavex.spc;

import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.evvavex.spc.model.SteelCate;
import com.evvavex.spc.utils.CheckCommonUtil;

import java.math.BigDecimal;

/**
 * Jg 角鋼
 */
public class SpFragment_Jg extends Fragment {

    /**
     * Bundle key that newIntent writes the category under and onCreate reads it back from.
     */
    public static final String ARG_CATE = "cate";

    //UI
    private TextInputLayout mWidthLa;
    private TextInputLayout mThicknessLa;
    private TextInputLayout mUnitPriceLa;
    private TextInputLayout mUnitDunPriceLa;
    private EditText mWidthEt;
    private EditText mThicknessEt;
    private EditText mUnitPriceEt;
    private EditText mUnitDunPriceEt;
    private EditText mLongDataEt;

    /**
     * Set to 1 once width, thickness and length all pass their checks and the price fields are
     * enabled, otherwise 0. The price watchers only clear the partner field and re-lock the
     * dimensions while it is 1.
     */
    private int changeFlag = 0;
    /**
     * Tells which price field has focus: 1 for mUnitPriceEt, 2 for mUnitDunPriceEt, 0 for neither.
     * It doubles as the priceType passed to computePrice.
     */
    private int priceChangeFlag = 0;

    public SpFragment_Jg() {
        // Required empty public constructor
    }

    /**
     * onCreate reads the category from getArguments() without a null check, so the fragment should
     * be built through this method and not through the bare constructor.
     */
    public static SpFragment_Jg newIntent(SteelCate cate) {
        Bundle args = new Bundle();
        args.putSerializable(ARG_CATE, cate);
        SpFragment_Jg fragment = new SpFragment_Jg();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SteelCate cate = (SteelCate) getArguments().getSerializable(ARG_CATE);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_spc_jg, container, false);

        //UI
        mWidthLa = view.findViewById(R.id.layout_width);
        mThicknessLa = view.findViewById(R.id.layout_thickness);
        mUnitPriceLa = view.findViewById(R.id.layout_unitPrice);
        mUnitDunPriceLa = view.findViewById(R.id.layout_unitDunPrice);
        mWidthEt = mWidthLa.getEditText();
        mThicknessEt = mThicknessLa.getEditText();
        mUnitPriceEt = mUnitPriceLa.getEditText();
        mUnitDunPriceEt = mUnitDunPriceLa.getEditText();
        mLongDataEt = view.findViewById(R.id.et_longData);

        // Length has no layout wrapper, so its watcher only re-runs the completeness check.
        mLongDataEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                checkPropertyComplete();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        mWidthEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Editing width clears any error on its layout before the inputs are checked
                // again.
                mWidthLa.setErrorEnabled(false);
                checkPropertyComplete();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Thickness gets the same treatment as width: its error is cleared, and each change can
        // enable or disable the price fields.
        mThicknessEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                mThicknessLa.setErrorEnabled(false);
                checkPropertyComplete();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Focus is tracked because computePrice fills the other price field with setText, and that
        // fires that field's watcher too. As only the focused field's number matches
        // priceChangeFlag, the programmatic write does not start a computation back in the other
        // direction.
        mUnitPriceEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    priceChangeFlag = 1;
                } else {
                    priceChangeFlag = 0;
                }
            }
        });

        mUnitPriceEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // With the dimensions complete, emptying the unit price also empties the ton
                // price. checkPriceEtComplete then unlocks length, width and thickness once both
                // price fields are blank.
                if (changeFlag == 1) {
                    if (s.toString().trim().equals("")) {
                        if (!mUnitDunPriceEt.getText().toString().equals("")) {
                            mUnitDunPriceEt.setText("");
                        }
                    }
                    checkPriceEtComplete();
                }

                if (priceChangeFlag == 1) {
                    computePrice(1);
                }
            }
        });

        // Marks 2 while the ton price has focus, so that its watcher makes computePrice derive the
        // unit price.
        mUnitDunPriceEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    priceChangeFlag = 2;
                } else {
                    priceChangeFlag = 0;
                }
            }
        });

        mUnitDunPriceEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Mirror of the unit-price watcher: clearing the ton price blanks the unit price,
                // then the lock on the three dimension fields follows whether either price field
                // still holds text.
                if (changeFlag == 1) {
                    if (s.toString().trim().equals("")) {
                        if (!mUnitPriceEt.getText().toString().equals("")) {
                            mUnitPriceEt.setText("");
                        }
                    }
                    checkPriceEtComplete();
                }

                if (priceChangeFlag == 2) {
                    computePrice(2);
                }
            }
        });
        return view;
    }

    /**
     * Locks all three dimension fields whenever either price field is non-empty, and unlocks them
     * only when both are exactly empty. The text is compared untrimmed, so spaces alone keep the
     * lock on.
     */
    private void checkPriceEtComplete() {
        String price = mUnitPriceEt.getText().toString();
        String dunPrice = mUnitDunPriceEt.getText().toString();
        if (price.equals("") && dunPrice.equals("")) {
            mLongDataEt.setEnabled(true);
            mWidthEt.setEnabled(true);
            mThicknessEt.setEnabled(true);
        } else {
            mLongDataEt.setEnabled(false);
            mWidthEt.setEnabled(false);
            mThicknessEt.setEnabled(false);
        }
    }

    //驗證參數是否填完
    private void checkPropertyComplete() {
        // Width and length must pass checkIntEt and thickness must pass checkFloatEt, each
        // returning 0. This matches computePrice, which parses width with Integer.parseInt and
        // thickness as a BigDecimal.
        boolean flag = true;
        String length = mLongDataEt.getText().toString().trim();
        String width = mWidthEt.getText().toString().trim();
        String thickness = mThicknessEt.getText().toString().trim();
        int widthCheck = CheckCommonUtil.checkIntEt(width);
        int thicknessCheck = CheckCommonUtil.checkFloatEt(thickness);
        int lengthCheck = CheckCommonUtil.checkIntEt(length);
        if (widthCheck != 0 || thicknessCheck != 0 || lengthCheck != 0) {
            flag = false;
        }

        if (flag) {
            //參數全填寫完了
            mUnitPriceEt.setEnabled(true);
            mUnitDunPriceEt.setEnabled(true);
            changeFlag = 1;
        } else {
            // changeFlag drops to 0 before the price fields are blanked. The setText calls below
            // then fire the price watchers without running their clear-and-lock block.
            changeFlag = 0;
            mUnitPriceEt.setEnabled(false);
            mUnitPriceEt.setText("");
            mUnitDunPriceEt.setEnabled(false);
            mUnitDunPriceEt.setText("");
        }
    }

    /**
     * Reads all five fields, returns early unless every dimension passes, works out the weight,
     * and writes the counterpart price into the field that is not being edited.
     */
    private void computePrice(int priceType) {
        String width = mWidthEt.getText().toString().trim();
        String thickness = mThicknessEt.getText().toString().trim();
        String unitPrice = mUnitPriceEt.getText().toString().trim();
        String unitDunPrice = mUnitDunPriceEt.getText().toString().trim();
        String longData = mLongDataEt.getText().toString().trim();

        // Width uses checkIntEt because the weight formula doubles it as an int through
        // Integer.parseInt before subtracting thickness.
        int widthCheck = CheckCommonUtil.checkIntEt(width);
        int thicknessCheck = CheckCommonUtil.checkFloatEt(thickness);
        int unitPriceCheck = CheckCommonUtil.checkFloatEt(unitPrice);
        int unitDunPriceCheck = CheckCommonUtil.checkFloatEt(unitDunPrice);
        int lengthCheck = CheckCommonUtil.checkIntEt(longData);

        // Only a positive check result ends the computation here. The price checks wait until the
        // weight has been computed.
        if (lengthCheck > 0) {
            return;
        }
        if (widthCheck > 0) {
            return;
        }
        if (thicknessCheck > 0) {
            return;
        }

        //開始計算公式
        //重量=[(寬+寬)-厚]x厚x0.00785x長(m)/1000
        BigDecimal weight = new BigDecimal(Integer.parseInt(width) + Integer.parseInt(width)).subtract(new BigDecimal(thickness)).multiply(new BigDecimal(thickness)).multiply(new BigDecimal(longData))
                .multiply(new BigDecimal("0.00785"))
                .divide(new BigDecimal(1000), 5, BigDecimal.ROUND_HALF_UP);


        //開始計算公式
        if (unitPriceCheck == 1 && unitDunPriceCheck == 1) {
            // When both price checks return 1, the computation stops before either field is
            // written.
            return;
        }

        // With width 50, thickness 5 and length 6, weight is (100-5)x5x6x0.00785/1000 = 0.0223725,
        // which rounds to 0.02237 at scale 5. A unit price of 100 then gives a ton price of
        // 100/0.02237 = 4470.27, and a ton price of 3000 gives a unit price of 3000x0.02237 =
        // 67.11.
        if (priceType == 1) {
            //單價和噸價只能填充一個(元/公斤)
            // 單價/重量=噸價
            if (unitPriceCheck != 0 || weight.signum() == 0) {
                // The edited field itself must pass, and a weight that rounds to 0 gives no ton
                // price. The other field is overwritten whatever its own state.
                return;
            }
            // The divide call needs an explicit scale and rounding mode, because a quotient such
            // as 100/0.02237 has no exact decimal form and BigDecimal would throw without them.
            BigDecimal dunPrice = new BigDecimal(unitPrice).divide(weight, 2, BigDecimal.ROUND_HALF_UP);
            mUnitDunPriceEt.setText(dunPrice.toString());
        } else {
            //噸價*重量=單價
            if (unitDunPriceCheck != 0) {
                return;
            }
            // The product keeps the weight's five decimals until setScale rounds it half up to 2
            // places for display.
            BigDecimal price = new BigDecimal(unitDunPrice).multiply(weight).setScale(2, BigDecimal.ROUND_HALF_UP);
            mUnitPriceEt.setText(price.toString());
        }
    }
}
