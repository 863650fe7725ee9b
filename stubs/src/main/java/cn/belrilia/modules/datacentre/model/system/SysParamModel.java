// Stand-in for cn.belrilia.modules.datacentre.model.system.SysParamModel, absent outside code; only the members the web module uses.
package cn.belrilia.modules.datacentre.model.system;

import lombok.Data;

/** 系统参数（字典值） */
@Data
public class SysParamModel implements java.io.Serializable {
    private Long id;
    private String paramValue;
}
