// Stand-in for cn.belrilia.modules.health.vo.archive.ArchiveJobCount, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.vo.archive;

import lombok.Data;

/** 档案待处理任务数 */
@Data
public class ArchiveJobCount implements java.io.Serializable {
    private Integer checkJobNum;
    private Integer generatorJobNum;
}
