// Stand-in for the back-end system parameter table read by IParamService (one row per key and company; cid null = global).
package cn.belrilia.modules.health.service.sys.impl;

import lombok.Data;

/** 系统参数 */
@Data
public class SysParam implements java.io.Serializable {
    private Long id;
    private Long cid;
    private String paramKey;
    private String paramValue;
}
