-- Sample rows for the start (stubs/start): an active admin user and stalls in two categories.
insert into app_user_table values ('9000000001', 'admin', 'admin', 1, 'Mela Admin');

insert into m_stall values ('Food', 1, 'A', 'Litti Chokha', 'Ram Kumar', '9111111111', 1);
insert into m_stall values ('Food', 2, 'A', 'Khaja', 'Sunita Devi', '9222222222', 1);
insert into m_stall values ('Handicraft', 11, 'B', 'Madhubani Painting', 'Sita Devi', '9333333333', 1);
insert into m_stall values ('Handicraft', 12, 'B', 'Sikki Grass Work', 'Meera Devi', '9444444444', 1);
