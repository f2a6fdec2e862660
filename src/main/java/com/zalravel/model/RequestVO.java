/*
 * Request parameter container; set and all other behaviour come from IVO.
 */
package com.zalravel.model;

import com.ezcloud.framework.vo.IVO;

public class RequestVO extends IVO {
}
