/*
 * Gateway reply that carries a list of banks along with the shared respCode and respMsg header.
 */
package com.melnetec.plugin.certification.model;

import java.util.ArrayList;

public class BankListModel extends BaseModel {

	private static final long serialVersionUID = 1L;

	public ArrayList<BankModel> bankList;
}
