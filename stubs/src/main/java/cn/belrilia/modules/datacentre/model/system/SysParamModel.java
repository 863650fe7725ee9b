// Stand-in for cn.belrilia.modules.datacentre.model.system.SysParamModel, absent outside code; a dictionary value of the system parameters.
package cn.belrilia.modules.datacentre.model.system;

import java.util.*;
import lombok.Data;

@Data
public class SysParamModel implements java.io.Serializable {
    private Long id;
    private String paramCode;
    private String paramName;
    private String paramGroup;
}
