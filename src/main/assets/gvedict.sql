CREATE TABLE words (word TEXT, content TEXT);
CREATE TABLE history (wordid INTEGER UNIQUE);
CREATE TABLE bookmarks (wordid INTEGER UNIQUE);
CREATE TABLE webhistory (url TEXT, title TEXT);
CREATE TABLE webbookmarks (url TEXT, title TEXT);
INSERT INTO words VALUES
('Apfel', 'quả táo'),
('Baum', 'cây'),
('Brot', 'bánh mì'),
('Buch', 'quyển sách'),
('Hand', 'bàn tay'),
('Haus', 'ngôi nhà'),
('Hund', 'con chó'),
('Katze', 'con mèo'),
('Kind', 'đứa trẻ'),
('Schule', 'trường học'),
('Tisch', 'cái bàn'),
('Wasser', 'nước');
