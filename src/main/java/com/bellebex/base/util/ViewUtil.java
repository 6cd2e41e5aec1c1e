/*
 * Marks a TextView's label as required by appending a red asterisk, and unmarks it by deleting the
 * last asterisk. The id-based overloads look the view up in an Activity or parent View and skip
 * anything that is not a TextView.
 */
package com.bellebex.base.util;

import android.app.Activity;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

/**
 * Marks text labels as mandatory by appending a red asterisk.
 * 
 */
public class ViewUtil {
	/**
	 * Single shared instance, created on the first getInstance call.
	 */
	static ViewUtil obj;

	private ViewUtil(){}

	public static ViewUtil getInstance(){
		if(obj == null){
			obj = new ViewUtil();
		}
		return obj;
	}

	/**
	 * Strips any earlier mark first so repeated calls do not stack asterisks, then colours only
	 * the final character red. Example: Name * is reduced to Name with a trailing space, which
	 * already ends in a space, so only * is added back.
	 */
	public void setMandatory(TextView tv){
		setNonMandatory(tv);
		if(tv != null){
			String text = tv.getText().toString();
			if(text != null){
				text = text.endsWith(" ") ? text + "*" : text + " *";
				Spannable spannable = new SpannableString(text);
				spannable.setSpan(new ForegroundColorSpan(Color.RED), text.length() -1,  text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				tv.setText(spannable);
			}
		}
	}

	/**
	 * Removes only the last asterisk, wherever it sits, and keeps the space before it; setting a
	 * plain String also drops any existing colour spans.
	 */
	public void setNonMandatory(TextView tv){
		if(tv != null){
			String text = tv.getText().toString();
			if(text != null){
				int lastIndexOf = text.lastIndexOf("*");
				if(lastIndexOf > -1){
					String first = text.substring(0, lastIndexOf);
					String last = text.substring(lastIndexOf + 1, text.length());
					text = first + last;
				}
				tv.setText(text == null?"":text);
			}
		}
	}
	/**
	 * Does nothing for a null Activity, a missing id or a view that is not a TextView; subclasses
	 * such as EditText and Button qualify.
	 */
	public void setMandatory(Activity ctx, int id){
		if(ctx == null) return;
		View view = ctx.findViewById(id);
		if(view != null){
			if(view instanceof TextView){
				setMandatory((TextView)view);
			}
		}
	}

	public void setNonMandatory(Activity ctx, int id){
		if(ctx == null) return;
		View view = ctx.findViewById(id);
		if(view != null){
			if(view instanceof TextView){
				setNonMandatory((TextView)view);
			}
		}
	}

	/**
	 * Same lookup as the Activity overload but searches below the given parent View.
	 */
	public void setMandatory(View ctx, int id){
		if(ctx == null) return;
		View view = ctx.findViewById(id);
		if(view != null){
			if(view instanceof TextView){
				setMandatory((TextView)view);
			}
		}
	}

	public void setNonMandatory(View ctx, int id){
		if(ctx == null) return;
		View view = ctx.findViewById(id);
		if(view != null){
			if(view instanceof TextView){
				setNonMandatory((TextView)view);
			}
		}
	}


}
