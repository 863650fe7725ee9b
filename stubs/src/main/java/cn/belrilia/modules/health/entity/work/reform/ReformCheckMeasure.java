// Stand-in for cn.belrilia.modules.health.entity.work.reform.ReformCheckMeasure, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.entity.work.reform;

import cn.belrilia.modules.datacentre.model.system.SysFileModel;
import java.util.Date;
import java.util.List;
import lombok.Data;

/** 整改关联的管控措施 */
@Data
@lombok.experimental.Accessors(chain = true)
public class ReformCheckMeasure implements java.io.Serializable {
    private Long id;
    private Long cid;
    private Long reformItemId;
    private Long acceptanceId;
    /** 关联因素名称 */
    private String factorName;
    /** 管控措施 */
    private String measureContent;
    private String fileIds;
    private List<SysFileModel> fileList;
    /** 是否带回文件信息 */
    private Boolean isBackFileModel;
    private Long updateBy;
    private Date updateDate;
}
