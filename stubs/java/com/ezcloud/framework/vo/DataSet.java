// Stand-in for the in-house com.ezcloud.framework library, which no registry serves.
package com.ezcloud.framework.vo;

import java.util.ArrayList;

public class DataSet extends ArrayList<Row> {
}
