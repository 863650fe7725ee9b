// Stand-in for the back-end ICertificateStaffService (in-memory, exported in-JVM through Dubbo).
package cn.belrilia.modules.health.service.work.certificate.impl;

import cn.belrilia.modules.health.entity.work.certificate.CertificateStaff;
import cn.belrilia.modules.health.service.work.certificate.ICertificateStaffService;
import cn.belrilia.stub.MemoryStore;
import java.util.Comparator;
import java.util.Date;
import java.util.Objects;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.context.annotation.Primary;
import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.modules.health.entity.base.company.CompanyOrganization;
import cn.belrilia.modules.health.entity.base.staff.StaffBasicWork;
import cn.belrilia.modules.health.entity.base.staff.vo.StaffBasicVo;
import cn.belrilia.modules.health.service.base.staff.impl.StaffBasicWorkServiceImpl;
import cn.belrilia.modules.health.service.base.staff.impl.StaffInfoServiceImpl;
import cn.belrilia.modules.health.entity.work.certificate.CertificateName;
import cn.belrilia.modules.health.entity.work.certificate.CertificateStaffDetail;
import cn.belrilia.modules.health.vo.work.certificate.CertificateStaffDetailVo;
import cn.belrilia.stub.Scope;
import cn.hutool.core.bean.BeanUtil;
import com.github.pagehelper.PageInfo;
import java.util.List;

/** 人员证书 */
@Primary
@DubboService
public class CertificateStaffServiceImpl implements ICertificateStaffService {

    /** 某类证书中有效期最晚的一张 */
    @Override
    public CertificateStaff getHseTrainCert(Long cid, Long certId) {
        return MemoryStore.list(CertificateStaff.class, c -> Objects.equals(c.getCid(), cid) && Objects.equals(c.getCertId(), certId)).stream()
                .max(Comparator.comparing(c -> c.getValidDate() == null ? new Date(0) : c.getValidDate())).orElse(null);
    }

    /** 企业已选定名称的人员证书（名称包含过滤），带持证人数 */
    @Override
    public PageInfo<CertificateStaff> getCertficateList(CertificateStaff info, JqGridParam param) {
        List<CertificateStaff> rows = MemoryStore.list(CertificateStaff.class, c -> Scope.of(c, info.getCid()) && c.getNameId() != null
                && Scope.like(c.getName(), info.getName())).stream().sorted(Comparator.comparing(CertificateStaff::getId)).map(c -> getById(c.getId())).toList();
        rows.forEach(c -> c.setStaffNum(MemoryStore.list(CertificateStaffDetail.class, d -> Scope.valid(d) && c.getId().equals(d.getCertId())).size()));
        return MemoryStore.page(rows, param.getPage(), param.getRows());
    }

    @Override
    public CertificateStaff getById(Long id) {
        return MemoryStore.copyOf(CertificateStaff.class, id);
    }

    /** 新增（可为空白记录），名称取自证书名称表 */
    @Override
    public CertificateStaff addWithHistory(CertificateStaff record, Long staffId, Long cid) {
        record.setCid(cid);
        record.setCreateBy(staffId);
        updateWithHistory(record, staffId);
        return getById(record.getId());
    }

    @Override
    public CertificateStaff getByNameId(Long nameId, Long cid) {
        CertificateStaff c = MemoryStore.findOne(CertificateStaff.class, x -> Scope.of(x, cid) && Objects.equals(nameId, x.getNameId()));
        return c == null ? null : getById(c.getId());
    }

    @Override
    public Boolean haveThisName(Long nameId, Long cid) {
        return nameId != null && getByNameId(nameId, cid) != null;
    }

    @Override
    public void updateWithHistory(CertificateStaff record, Long staffId) {
        CertificateName name = MemoryStore.get(CertificateName.class, record.getNameId());
        record.setName(name == null ? record.getName() : name.getName());
        record.setUpdateBy(staffId);
        MemoryStore.update(record);
    }

    @Override
    public void delete(CertificateStaff record, Long staffId) {
        MemoryStore.delete(CertificateStaff.class, record.getId());
    }

    /** 删除证书及其持证记录：标为无效 */
    @Override
    public void deleteWithHis(CertificateStaff record, Long staffId, Long cid) {
        CertificateStaff old = MemoryStore.get(CertificateStaff.class, record.getId());
        if (old == null || !Objects.equals(cid, old.getCid())) {
            throw new IllegalArgumentException("证书不存在");
        }
        old.setIsValid(false);
        old.setUpdateBy(staffId);
        MemoryStore.save(old);
        MemoryStore.list(CertificateStaffDetail.class, d -> old.getId().equals(d.getCertId())).forEach(d -> d.setIsValid(false));
    }

    /** 企业全部持证记录（不含已离职/删除员工），带证书名称与员工的部门、性别、工号与当前岗位 */
    @Override
    public List<CertificateStaffDetailVo> getCertStaffNoIncludeNoWorkedByParam(CertificateStaff info) {
        return MemoryStore.list(CertificateStaffDetail.class, d -> Scope.of(d, info.getCid()) && CertificateStaffDetailServiceImpl.working(d)
                && getById(d.getCertId()) != null && Scope.valid(getById(d.getCertId()))).stream().map(d -> {
                    CertificateStaffDetailVo vo = BeanUtil.copyProperties(d, CertificateStaffDetailVo.class, "files");
                    CertificateStaff cert = getById(d.getCertId());
                    vo.setNameId(cert.getNameId());
                    vo.setCertName(cert.getName());
                    StaffBasicWork work = new StaffBasicWorkServiceImpl().getStaffBasicWorkByStaffId(d.getStaffId());
                    if (work != null) {
                        CompanyOrganization org = MemoryStore.get(CompanyOrganization.class, work.getOrgId());
                        vo.setOrgNames(org == null ? null : org.getOrganizationName());
                        vo.setWorkNo(work.getWorkNo());
                    }
                    StaffBasicVo basic = new StaffInfoServiceImpl().getStaffBasicInfoById(d.getStaffId());
                    vo.setSex(basic == null ? null : basic.getSex());
                    vo.setWorkNames(basic == null ? null : basic.getWorkName());
                    return vo;
                }).toList();
    }
}
