// Stand-in for cn.belrilia.modules.health.entity.base.staff.vo.StaffDocInfoVo, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.entity.base.staff.vo;

import cn.belrilia.modules.datacentre.model.system.SysFileModel;
import lombok.Data;

/** 人员档案信息 */
@Data
public class StaffDocInfoVo implements java.io.Serializable {
    private Long staffId;
    private String realName;
    private String docNumber;
    private Long faceId;
    private SysFileModel faceFile;
}
