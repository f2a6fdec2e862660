/*
 * Response container; iCode, sMsg, sExp and sService all come from OVO.
 */
package com.zalravel.model;

import com.ezcloud.framework.vo.OVO;

public class ResponseVO extends OVO {
}
