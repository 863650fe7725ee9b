// Stand-in for cn.belrilia.modules.datacentre.model.system.SysParamModel, absent outside code; only the members the web module uses.
package cn.belrilia.modules.datacentre.model.system;

import lombok.Data;
import java.util.*;

/** 系统参数（按分组） */
@Data
public class SysParamModel implements java.io.Serializable {
    private Long id;
    private String paramGroup;
    private String paramCode;
    private String paramValue;
    private String paramName;
    private String name;
    private String groupName;
}
