// Stand-in for cn.belrilia.modules.health.entity.work.train.TrainFile, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.entity.work.train;

import java.util.Date;
import lombok.Data;

/** 培训资料（type 1 书籍 2 试卷 3 资料；fileId 为逗号分隔的文件 id；notInIds 查询排除） */
@Data
public class TrainFile implements java.io.Serializable {
    private Long id;
    private Long cid;
    private String no;
    private String name;
    private Byte type;
    private Long fileType;
    private String typeName;
    private String fileId;
    private String notInIds;
    private String remark;
    private Long createBy;
    private Date createDate;
    private Long updateBy;
    private Date updateDate;
    private Boolean isValid;
}
