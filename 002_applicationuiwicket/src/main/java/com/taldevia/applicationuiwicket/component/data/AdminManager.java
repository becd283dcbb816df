package com.taldevia.applicationuiwicket.component.data;

import com.taldevia.applicationmodel.model.Model;
import com.taldevia.applicationuiwicket.rest.client.RestClient;
import com.taldevia.applicationworkflow.Workflow;
import com.taldevia.util.file.FileUtil;

import java.io.InputStream;

import org.json.JSONObject;

/**
 * Reloads the model and the workflow that the API holds, through the session's client.
 */
public class AdminManager {

	private final RestClient apiClient;

	public AdminManager(RestClient anApiClient) {
		this.apiClient = anApiClient;
	}

	public void reloadModel() throws Exception {
		Model.reload(this.apiClient.reloadModel());
	}

	/**
	 * Merges "workflow.custom.json" again after the reload, as WicketStage.reloadWorkflow does.
	 */
	public void reloadWorkflow() throws Exception {
		Workflow.reload(this.apiClient.reloadWorkflow());
		final InputStream aCustomWorkflowStream = ClassLoader.getSystemClassLoader().getResourceAsStream("workflow.custom.json");
		if (aCustomWorkflowStream != null) {
			Workflow.getInstance().merge(new JSONObject(FileUtil.getContent(aCustomWorkflowStream)));
		}
	}
}
