// Stand-in for cn.belrilia.modules.health.entity.sys.SysParam, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.entity.sys;

import lombok.Data;

/** 系统参数（分组字典项，如企业行业大类） */
@Data
public class SysParam implements java.io.Serializable {
    private Long id;
    private String paramCode;
    private String paramName;
    /** 分组：SysParamGroupEnum 常量名 */
    private String paramGroup;
}
