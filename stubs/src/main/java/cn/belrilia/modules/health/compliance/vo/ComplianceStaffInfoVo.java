// Stand-in for cn.belrilia.modules.health.compliance.vo.ComplianceStaffInfoVo, absent outside code; a staff member's training counts.
package cn.belrilia.modules.health.compliance.vo;

import java.util.*;
import lombok.Data;

@Data
public class ComplianceStaffInfoVo implements java.io.Serializable {
    private Long staffId;
    private Integer gqTrainCount;
    private Integer gzTrainCount;
}
