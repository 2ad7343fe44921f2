/*
 * Fragment version of the "more" screen. Its buttons open the about, feedback and guide screens,
 * and the dialer with a fixed number. Check for updates shows a wait dialog and runs AsyncRefresh.
 * Its background step yields the newer version string or null, and onPostExecute closes the wait
 * dialog, then either asks to upgrade or says the app is current. Confirming the upgrade calls
 * refresh, which starts UpdateService from the host activity.
 */
package com.lanvavio.kingccc.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lanvavio.common.util.lang.StringUtils;
import com.lanvavio.kingccc.BaseFragment;
import com.lanvavio.kingccc.R;
import com.lanvavio.kingccc.common.AuthConstant;
import com.lanvavio.kingccc.common.hq.SysConfigs;
import com.lanvavio.kingccc.dialog.CircleDialog;
import com.lanvavio.kingccc.dialog.ClspAlert;
import com.lanvavio.kingccc.dialog.ClspDialog;
import com.lanvavio.kingccc.entity.AuthEntity;
import com.lanvavio.kingccc.service.UpdateService;

/**
 * 更多 <br>
 */
public class MoreFragment extends BaseFragment {
	private static final String PHONE_NUMBER = "4001234567";

	public static MoreFragment newInstance() {
		return new MoreFragment();
	}

	@Override
	public View onCreateView(LayoutInflater inflater,
			@Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		// attachToRoot is false because the fragment manager adds the returned view to the
		// container itself.
		return inflater.inflate(R.layout.fragment_more, container, false);
	}

	public void refresh() {
		// getActivity returns null while the fragment is detached, so this works only while the
		// fragment is attached.
		getActivity().startService(new Intent(getActivity(), UpdateService.class));
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		view.findViewById(R.id.more_about).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						MoreFragment.this.startActivity(new Intent(
								getActivity(), AboutActivity.class));
					}
				});
		view.findViewById(R.id.more_update).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// The wait dialog stays up until onPostExecute dismisses it.
						CircleDialog.getInstance().showDialog(getActivity(),
								"检查更新,请稍后...");
						new AsyncRefresh().execute();
					}
				});
		view.findViewById(R.id.more_feedback).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						MoreFragment.this.startActivity(new Intent(
								getActivity(), FeedbackActivity.class));
					}
				});
		view.findViewById(R.id.more_service).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Uses a fixed number, unlike MoreActivity, which reads the number from
						// the entity.
						Intent callIntent = new Intent(
								Intent.ACTION_DIAL,
										Uri.parse("tel:"
												+ PHONE_NUMBER));
						callIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						startActivity(callIntent);
					}
				});
		view.findViewById(R.id.more_introduce).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						MoreFragment.this.startActivity(new Intent(
								getActivity(), FirstOpenActivity.class));
					}
				});
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		// Removes every item already in the menu before the default handling runs.
		menu.clear();
		super.onCreateOptionsMenu(menu, inflater);
	}

	class AsyncRefresh extends AsyncTask<String, String, String> {
		@Override
		protected String doInBackground(String... params) {
			// The entity's version, when it is newer than the displayed one (compared as in
			// MoreActivity).
			AuthEntity entity = AuthConstant.getEntity();
			// An empty version code leaves nothing to compare, so no update is offered.
			if (StringUtils.isEmpty(entity.getNewVersionCode())) {
				return null;
			}
			return SysConfigs.isNewerVersion(entity.getNewVersionCode()) ? entity.getNewVersionCode() : null;
		}

		@Override
		protected void onPostExecute(String version) {
			// Dismissed first so the result dialog replaces the wait dialog.
			CircleDialog.getInstance().dismiss();
			// Null covers both cases: a missing version code and a version that is not newer than
			// the current one.
			if (version != null) {
				ClspDialog.getInstance().show(getActivity(),
						"检测到新版本" + version + ",是否升级",
						new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								// Confirming starts the download and then closes the prompt.
								MoreFragment.this.refresh();
								ClspDialog.getInstance().dismiss();
							}
						});
			} else {
				ClspAlert.getInstance().show(getActivity(), "软件已是最新版本");
			}
		}
	}
}
