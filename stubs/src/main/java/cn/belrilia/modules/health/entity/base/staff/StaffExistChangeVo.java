// Stand-in for cn.belrilia.modules.health.entity.base.staff.StaffExistChangeVo, absent outside code; a staff row with its change request.
package cn.belrilia.modules.health.entity.base.staff;

import java.util.*;
import lombok.Data;

@Data
public class StaffExistChangeVo implements java.io.Serializable {
    private Long id;
    private Long staffId;
    private String realName;
    private String workName;
    private Long reviewId;
    private Integer state;
    private Integer changeType;
    private String changeContent;
    private Date createDate;
}
