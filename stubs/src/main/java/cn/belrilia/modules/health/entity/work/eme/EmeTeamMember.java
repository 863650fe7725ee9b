// Stand-in for cn.belrilia.modules.health.entity.work.eme.EmeTeamMember, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.entity.work.eme;

import java.util.*;
import lombok.Data;

@Data
public class EmeTeamMember implements java.io.Serializable {
    private Long id;
    private Long cid;
    private Long deptId;
    private Integer duty;
    private String dutyName;
    private Long pid;
    private String pidName;
    private Long staffId;
    private String memberName;
    private String deptName;
    private String job;
    private String tel;
    private Boolean isValid;
    private Long createBy;
    private Date createDate;
    private Long updateBy;
    private Date updateDate;
}
