// Stand-in for cn.belrilia.modules.health.entity.base.staff.StaffBasicInfo, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.entity.base.staff;

import java.util.Date;
import lombok.Data;
import java.util.*;

@Data
public class StaffBasicInfo implements java.io.Serializable {
    private Long cid;
    private String realName;
    private Long faceId;
    private Boolean isValid;
    private Long createBy;
    private Date createDate;
    private Long updateBy;
    private Date updateDate;
    /** 学历（SysParam 学历分组的 paramName） */
    private String education;
    private Long id;
    private String idCard;
    private String idcardType;
    private Date birthday;
    private Integer age;
    private String mobile;
    private String jobName;
    private cn.belrilia.modules.datacentre.model.system.SysFileModel fileModel;
    private String gender;
}
